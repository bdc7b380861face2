package com.garvarex.shared.environment

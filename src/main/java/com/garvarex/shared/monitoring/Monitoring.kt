package com.garvarex.shared.monitoring

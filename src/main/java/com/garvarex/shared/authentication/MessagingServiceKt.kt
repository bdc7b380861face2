package com.garvarex.shared.authentication

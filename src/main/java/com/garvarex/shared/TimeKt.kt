package com.garvarex.shared

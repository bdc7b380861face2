package com.garvarex.shared.authentication.models

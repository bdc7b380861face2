package com.garvarex.shared.monitoring

/**
 * One kind of event; its name is the subclass name, e.g. data_usage.
 */
open class MonitoringEvent(
    open val result: Monitoring.Result? = null,
    val attributes: Map<String, Any?> = emptyMap(),
) {
    constructor(attributes: Map<String, Any?>) : this(null, attributes)

    val name: String get() = this::class.simpleName.toString()
}

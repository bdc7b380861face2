/*
 * Starts the launcher process under Hilt and gives WorkManager a configuration that creates
 * workers through the Hilt factory. onCreate sets up monitoring, then, in the injected scope,
 * connects authentication, begins data-usage polling and keeps device ids attached to monitoring.
 * The lateinit fields are filled during super.onCreate(), so nothing may use them before that
 * call. Polling started here is stopped in onTerminate.
 */
package com.garvarex.mdm.launcher

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.garvarex.mdm.launcher.auth.AuthRepository
import com.garvarex.shared.environment.Environment
import com.garvarex.shared.monitoring.DataUsageRepository
import com.garvarex.shared.monitoring.Monitoring
import com.garvarex.shared.monitoring.MonitoringConfiguration
import com.garvarex.shared.startup.DeviceInfoRepository
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltAndroidApp
class AppController : Hilt_AppController(), Configuration.Provider {

    @Inject
    lateinit var environment: Environment

    /**
     * Injected before authRepository: building it reaches WorkManager, which reads the
     * configuration below.
     */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var dataUsageRepository: DataUsageRepository

    @Inject
    lateinit var deviceInfoRepository: DeviceInfoRepository

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var scope: CoroutineScope

    /**
     * The configuration is rebuilt on each read, and WorkManager uses it to construct workers, so
     * workerFactory must already be injected.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun onCreate() {
        super.onCreate()

        Monitoring.init(
            context = this,
            configuration = MonitoringConfiguration.Launcher,
            environment = environment,
        )

        scope.launch {
            // Polling and the deviceInfo collector start only after connect returns, because this
            // coroutine runs its steps in order.
            authRepository.connect()

            dataUsageRepository.startPolling(Event.data_usage)

            // Tag monitoring with the device's organization and MDM ids whenever they change
            deviceInfoRepository.deviceInfo
                .onEach { info ->
                    Monitoring.addAttribute("org_id", info.orgId)
                    Monitoring.addAttribute("mdm_device_id", info.deviceId)
                }
                .launchIn(this)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        dataUsageRepository.stopPolling()
    }
}

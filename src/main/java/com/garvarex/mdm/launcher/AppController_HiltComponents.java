/*
 * Declares the component tree serving the launcher app, rooted at SingletonC. Each nested builder
 * module names one child component in its subcomponents list and binds that child's Builder to a
 * general builder interface, so a parent reaches a child only through a module it installs.
 * SingletonC holds ActivityRetainedC and ServiceC, ActivityRetainedC holds ActivityC and
 * ViewModelC, ActivityC holds FragmentC and ViewC, and FragmentC holds ViewWithFragmentC. A
 * binding is visible in the component that installs its module and in every component below that
 * one.
 */
package com.garvarex.mdm.launcher;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.garvarex.gqlclient.hiltmodules.GqlModule;
import com.garvarex.mdm.launcher.hiltmodules.AppInfoModule;
import com.garvarex.mdm.launcher.hiltmodules.EnvironmentModule;
import com.garvarex.mdm.launcher.hiltmodules.HomeScreenModule;
import com.garvarex.mdm.launcher.hiltmodules.LockedDrivingModule;
import com.garvarex.mdm.launcher.hiltmodules.StartupModule;
import com.garvarex.mdm.launcher.hiltmodules.VehicleInfoModule;
import com.garvarex.mdm.launcher.ui.LauncherViewModel_HiltModules;
import com.garvarex.securepersistence.PersistenceV2Module;
import com.garvarex.shared.authentication.MessagingService_GeneratedInjector;
import com.garvarex.shared.authentication.TokenRefreshWorker_HiltModule;
import com.garvarex.shared.hiltmodules.AuthModule;
import com.garvarex.shared.hiltmodules.CoroutineModule;
import com.garvarex.shared.hiltmodules.DataUsageModule;
import com.garvarex.shared.hiltmodules.HttpModule;
import com.garvarex.shared.hiltmodules.PersistenceModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class AppController_HiltComponents {
  /**
   * The private constructor keeps this grouping class from being instantiated.
   */
  private AppController_HiltComponents() {
  }

  /**
   * Installs the builder modules for FragmentC and ViewC, so both can only be created below an
   * ActivityC, along with the activity-level wrapper modules for activity bindings and default
   * view model factories.
   */
  @Subcomponent(
      modules =       {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements Launcher_GeneratedInjector,
      ActivityComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {
    // ActivityCBuilderModule binds this Builder to ActivityComponentBuilder, and that bound
    // interface is the only way ActivityRetainedC hands out new activity components.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds both the activity builder and the view model builder, so activities and view models
   * share this parent and any binding scoped to it; LauncherViewModel_HiltModules.KeyModule sits
   * here, while its BindsModule sits in ViewModelC.
   */
  @Subcomponent(
      modules =       {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LauncherViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installs only ViewWithFragmentCBuilderModule, so view components that need a fragment are
   * created here and see fragment-level bindings plus everything above them.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Combines the view model factory wrapper module with the launcher view model's BindsModule, and
   * declares no scope of its own.
   */
  @Subcomponent(
      modules =       {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LauncherViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * With no modules, a view component reaches only the bindings it inherits from ActivityC and
   * that component's ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Also module-free; because it sits under FragmentC, it sees fragment, activity, retained and
   * singleton bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A child of SingletonC through ServiceCBuilderModule; it implements
   * MessagingService_GeneratedInjector so that service's fields are filled from here, and it sees
   * singleton-level bindings only, never activity ones.
   */
  @Subcomponent
  public abstract static class ServiceC implements MessagingService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The root component's module list sets the app-wide bindings, which all seven nested
   * subcomponents can see; ActivityRetainedCBuilderModule and ServiceCBuilderModule are its only
   * two paths down to child components.
   */
  @Component(
      modules =       {
          ActivityRetainedCBuilderModule.class,
          AppInfoModule.class,
          ApplicationContextModule.class,
          AuthModule.class,
          CoroutineModule.class,
          DataUsageModule.class,
          EnvironmentModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          GqlModule.class,
          HomeScreenModule.class,
          HttpModule.class,
          LockedDrivingModule.class,
          PersistenceModule.class,
          PersistenceV2Module.class,
          ServiceCBuilderModule.class,
          StartupModule.class,
          TokenRefreshWorker_HiltModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          VehicleInfoModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements AppController_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}

/*
 * Keeps the current configuration and the future that loads it, both set up in the constructor
 * from three sources. At start it reads the cached local copy, then the bundled etalon copy, then
 * a default. A server load begins if that result is outdated or the update checker asks for one. A
 * server result replaces the current configuration and is written back through the local source.
 * Only after that write succeeds is the last request time stored in shared preferences, and that
 * stored time becomes the issue time of the next local load.
 */
package ru.pelraro.config;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Pair;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ru.pelraro.ConfigurationProvider;
import ru.pelraro.config.dto.ConfigurationContent;
import ru.pelraro.config.dto.ConfigurationType;
import ru.pelraro.config.factory.CommandSupplier;
import ru.pelraro.config.factory.ConfigCommandFactory;
import ru.pelraro.mailapp.ConfigurationItemStorage;
import ru.pelraro.mailbox.arbiter.RequestArbiter;
import ru.pelraro.mailbox.arbiter.SimpleObserver;
import ru.pelraro.mailbox.cmd.CompletedFuture;
import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.cmd.ResultMapper;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.mailbox.content.Configuration;
import ru.pelraro.mailbox.content.plates.StorageProviderImpl;
import ru.pelraro.util.DefaultUpdateChecker;
import ru.pelraro.util.ErrorReportParams;
import ru.pelraro.util.ErrorReporter;
import ru.pelraro.util.UpdateChecker;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;
import ru.pelraro.utils.Locator;

@LogConfig(logTag = "ConfigurationRepository", logLevel = Level.D)
public class ConfigurationRepository extends ConfigurationProvider {

    private static final Log LOG = Log.getLog(ConfigurationRepository.class);

    private final Context appContext;
    private final ConfigCommandFactory localSource;
    private final CommandSupplier etalonSource;
    private final CommandSupplier serverSource;
    /**
     * Volatile because getConfiguration may read it from any thread while subscribeToUpdates
     * replaces it on the scheduler.
     */
    private volatile Configuration configuration;
    /**
     * Holds either a completed future with the start configuration or the pending server load;
     * callers observe it to learn when loading ends.
     */
    private volatile ObservableFuture<Configuration> loadCommand;
    private final RequestArbiter arbiter;
    private final UpdateChecker freshnessChecker;

    public ConfigurationRepository(Context context, CommandSupplier etalonSource, ConfigCommandFactory localSource, CommandSupplier serverSource) {
        this(context, etalonSource, localSource, serverSource, new DefaultUpdateChecker());
    }

    /**
     * Package-private so a different UpdateChecker can be passed in; the public constructor uses
     * DefaultUpdateChecker.
     */
    ConfigurationRepository(Context context, CommandSupplier etalonSource, ConfigCommandFactory localSource, CommandSupplier serverSource, UpdateChecker freshnessChecker) {
        appContext = context.getApplicationContext();
        this.etalonSource = etalonSource;
        this.localSource = localSource;
        this.serverSource = serverSource;
        arbiter = RequestArbiter.from(appContext);
        this.freshnessChecker = freshnessChecker;
        final Configuration initialConfiguration = loadInitialConfiguration();
        setConfiguration(initialConfiguration);
        if (isOutdated(initialConfiguration)) {
            // Resets the stored request time to 0 before the server load, so a later local load
            // gets issue time 0 unless a server result is saved first.
            setLastRequestTime(appContext, 0);
            setLoadCommand(loadServerConfiguration());
            // Must come after setLoadCommand, because subscribeToUpdates observes the loadCommand
            // field.
            subscribeToUpdates();
        } else {
            // The start configuration is fresh enough, so no server request is made and observers
            // of getLoadCommand get it at once.
            loadCommand = new CompletedFuture<>(configuration);

        }

    }

    public static ConfigurationRepository from(Context context) {
        return Locator.from(context).locate(ConfigurationRepository.class);
    }

    /**
     * Returns -1 when nothing is stored yet; otherwise it holds a saved issue time in
     * milliseconds, or 0 after a reset.
     */
    public static long getLastRequestTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("prefs_key_last_configuration_request", -1);
    }

    public static void setLastRequestTime(Context context, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().
                putLong("prefs_key_last_configuration_request", time).apply();
    }

    /**
     * Falls back in order from the local cache to the bundled etalon copy to a built-in default;
     * each later source is tried only when the earlier one gave null.
     */
    private Configuration loadInitialConfiguration() {
        Configuration config = loadLocalConfiguration();
        if (config == null) {
            config = loadEtalonConfiguration();
        }
        if (config == null) {
            config = LoadedConfiguration.createDefault(StorageProviderImpl.from(appContext));
        }
        return config;
    }

    @SuppressWarnings("unchecked")
    private Configuration loadLocalConfiguration() {
        try {
            // Blocks the calling thread for at most one second. A timeout, interrupt or execution
            // failure is logged and yields null, so the etalon copy is tried next.
            return (Configuration) localSource.createCommand()
                    .execute(arbiter)
                    .map(new ResultMapper() {
                        @Override
                        public Configuration convertResult(@NonNull Object result) {
                            if (result instanceof ConfigurationResult) {
                                // The issue time is the stored last request time, so a cached copy
                                // ages from the moment its server fetch was saved.
                                LoadedConfiguration configuration = new LoadedConfiguration(mergeConfigurations(((ConfigurationResult) result).getEntries()), ((ConfigurationResult) result).getEntries(), StorageProviderImpl.from(appContext));
                                configuration.setIssueTime(getLastRequestTime(appContext));
                                return configuration;
                            } else if (result instanceof CommandStatus.ERROR || result instanceof CommandStatus.CANCELLED) {
                                reportLoadError(((CommandStatus) result), "Unable to load local configuration");
                            }
                            // Results of any other type map to null as well.
                            return null;
                        }

                    }).get(1, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            LOG.e("Unable to load local configuration", e);
            return null;
        }
    }

    /**
     * Sorts the list in place by ascending type priority and merges each non-null item storage in
     * that order, so higher-priority entries are merged last. For example, with priorities 2 and
     * 1, the priority-1 storage is merged first. This changes the order of the caller's list,
     * which is the ConfigurationResult entry list also given to LoadedConfiguration.
     */
    public static ConfigurationItemStorage mergeConfigurations(List<Pair<ConfigurationType, ConfigurationContent>> configurations) {
        ConfigurationItemStorage result = new ConfigurationItemStorage();
        // Collections.sort is stable, so entries with equal priority keep their insertion order.
        Collections.sort(configurations, new Comparator<Pair<ConfigurationType, ConfigurationContent>>() {
            @Override
            public int compare(Pair<ConfigurationType, ConfigurationContent> lhs, Pair<ConfigurationType, ConfigurationContent> rhs) {
                if (lhs.first.getPriority() == rhs.first.getPriority()) {
                    return 0;
                } else if (lhs.first.getPriority() < rhs.first.getPriority()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        for (Pair<ConfigurationType, ConfigurationContent> pair : configurations) {
            if (pair.second != null && pair.second.getItemStorage() != null) {
                result.merge(pair.second.getItemStorage());
            }
        }
        return result;
    }

    /**
     * Unlike the local load, this waits with no timeout and also sends exceptions to
     * ErrorReporter.
     */
    private Configuration loadEtalonConfiguration() {
        try {
            return (Configuration) etalonSource.createCommand()
                    .execute(arbiter)
                    .map(new ResultMapper() {
                        @Override
                        public Configuration convertResult(@NonNull Object result) {
                            if (result instanceof ConfigurationResult) {
                                LoadedConfiguration configuration = new LoadedConfiguration(mergeConfigurations(((ConfigurationResult) result).getEntries()), ((ConfigurationResult) result).getEntries(), StorageProviderImpl.from(appContext));
                                // Issue time 0 makes the bundled copy outdated whenever its
                                // out-date period is less than the current epoch time.
                                configuration.setIssueTime(0);
                                return configuration;
                            } else if (result instanceof CommandStatus.ERROR || result instanceof CommandStatus.CANCELLED) {
                                reportLoadError(((CommandStatus) result), "Unable to load etalon configuration");
                            }
                            return null;
                        }
                    }).get();
        } catch (InterruptedException | ExecutionException e) {
            LOG.e("Unable to load etalon configuration", e);
            new ErrorReporter(appContext).report("Unable to load etalon configuration", e, ErrorReportParams.from(appContext));
            return null;
        }
    }

    /**
     * Only forwards a status whose data is an Exception; an IllegalStateException from getData is
     * logged instead.
     */
    private void reportLoadError(@NonNull CommandStatus<?> result, String message) {
        try {
            if (result.getData() instanceof Exception) {
                new ErrorReporter(appContext).report(message, (Exception) result.getData(), ErrorReportParams.from(appContext));
            }
        } catch (IllegalStateException e) {
            LOG.e("Data in result null", e);
        }
    }

    /**
     * True when the update checker requests an update, or when issue time plus out-date period
     * lies in the past. For example, issue time 1000 with period 500 is outdated for any now above
     * 1500.
     */
    private boolean isOutdated(Configuration configuration) {
        long now = System.currentTimeMillis();
        return freshnessChecker.isUpdateRequired(appContext)
                || (configuration.getIssueTime() + configuration.getOutDatePeriod()) < now;
    }

    /**
     * Returns the mapped future without waiting. A ConfigurationResult is stamped with the current
     * time as its issue time; any other value maps to null, which ConfigurationCallback turns into
     * onError.
     */
    private ObservableFuture<Configuration> loadServerConfiguration() {
        return serverSource.createCommand()
                .execute(arbiter)
                .map(new ResultMapper() {
                    @Override
                    public Configuration convertResult(@NonNull Object result) {
                        if (result instanceof ConfigurationResult) {
                            LoadedConfiguration configuration = new LoadedConfiguration(mergeConfigurations(((ConfigurationResult) result).getEntries()), ((ConfigurationResult) result).getEntries(), StorageProviderImpl.from(appContext));
                            configuration.setIssueTime(System.currentTimeMillis());
                            return configuration;
                        } else if (result instanceof CommandStatus.ERROR || result instanceof CommandStatus.CANCELLED) {
                            reportLoadError(((CommandStatus) result), "Unable to load configuration from server");
                        }
                        return null;
                    }
                });
    }

    /**
     * On a non-null server configuration, makes it current and asks the local source to persist
     * its configurations. The request time is saved only when that command reports Boolean true,
     * so a failed save leaves the stored time at 0.
     */
    private void subscribeToUpdates() {
        loadCommand.observe(Schedulers.defaultScheduler(), new ConfigurationCallback() {
            @Override
            public void onConfigurationUpdated(final Configuration configuration) {
                // Set before the save completes, so getConfiguration returns the server copy even
                // if persisting fails.
                ConfigurationRepository.this.configuration = configuration;
                localSource.createConfigCommand(configuration.getConfigurations())
                        .execute(arbiter)
                        .observe(Schedulers.defaultScheduler(), new SimpleObserver<Object>() {
                            @Override
                            public void onDone(Object result) {
                                if (result instanceof Boolean && (Boolean) result) {
                                    setLastRequestTime(appContext, configuration.getIssueTime());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Returns the start configuration until a server result replaces it.
     */
    @Override
    @NonNull
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    @NonNull
    public ObservableFuture<Configuration> getLoadCommand() {
        return loadCommand;
    }

    private void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    private void setLoadCommand(ObservableFuture<Configuration> loadCommand) {
        this.loadCommand = loadCommand;
    }
}

/*
 * Gives each holder the shared MetadataService kept in the static MetadataService.instance,
 * building it under a lock on the MetadataService class. The first holder to find that field null
 * takes the loader, name provider and parser from MetadataDependencies.instance, wraps them in a
 * LoadingMetadataSource with Lookups.defaultMapping(), and stores the new service; later holders
 * read the stored one.
 */
package app.phone;

import dependencies.MetadataDependencies;
import java.util.logging.Logger;
import loading.MetadataLoader;
import metadata.MetadataService;
import sources.LoadingMetadataSource;
import util.Lookups;

/** Holds the shared MetadataService, creating it on first use. */
public final class MetadataServiceHolder {

    public final MetadataService service;

    public MetadataServiceHolder() {
        Logger logger = MetadataService.logger;
        Class<MetadataService> serviceClass = MetadataService.class;
        MetadataService current;
        synchronized (serviceClass) {
            if (MetadataService.instance == null) {
                MetadataDependencies dependencies = MetadataDependencies.instance;
                MetadataLoader metadataLoader = dependencies.metadataLoader;
                // A null loader throws IllegalArgumentException before anything is stored, so
                // instance stays null and the next holder tries again.
                if (metadataLoader == null) {
                    throw new IllegalArgumentException("metadataLoader could not be null.");
                }
                LoadingMetadataSource source = new LoadingMetadataSource(dependencies.nameProvider, metadataLoader, dependencies.parser);
                MetadataService created = new MetadataService(source, Lookups.defaultMapping());
                synchronized (serviceClass) {
                    MetadataService.instance = created;
                }
            }
            current = MetadataService.instance;
        }
        service = current;
    }
}

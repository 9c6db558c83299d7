/*
 * Creates the parts of one dependency graph: a scope registry, the dependency index and a settings
 * object. The registry and the index are each given a reference back to this instance, and a
 * DependencyDao is constructed with it as well.
 */
package app.workflow;

import androidx.datastore.preferences.protobuf.h_2;

import app.bridge.AppComponents;
import app.bridge.DependencyDao;
import scope.ScopeRegistry;

public final class WorkGraphComponents {
    public final ScopeRegistry registry;
    public final AppComponents dependencies;
    public final h_2 settings;

    public WorkGraphComponents() {
        this.registry = new ScopeRegistry(this);
        this.dependencies = new AppComponents(this);
        new DependencyDao(this);
        h_2 settings = new h_2();
        settings.a_4 = 5;
        this.settings = settings;
    }
}

/*
 * Loads lists of definition modules into a WorkGraphComponents graph. addDefinitions walks the
 * modules twice. The first pass maps each key to its InstanceFactory in the dependency index and
 * collects each module's instances. The second pass adds every module's scope ids to the scope
 * registry. Because allowOverride is always true here, a duplicate key replaces the earlier
 * factory instead of raising DefinitionConflictException.
 */
package app.workflow;

import androidx.datastore.preferences.protobuf.h_2;
import androidx.work.impl.utils.i_2;

import app.bridge.AppComponents;
import definitions.Definition;
import errors.DefinitionConflictException;
import org.koin.core.instance.InstanceFactory;
import modules.DefinitionModule;
import scope.ScopeRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WorkDefinitionIndexer {
    public final WorkGraphComponents components;
    public final boolean allowOverride;

    public WorkDefinitionIndexer() {
        WorkGraphComponents workGraphComponents = new WorkGraphComponents();
        this.components = workGraphComponents;
        // The only constructor fixes this to true, so the conflict branch in addDefinitions does
        // not throw for this class.
        this.allowOverride = true;
    }

    public final void addDefinitions(List list) throws DefinitionConflictException {
        WorkGraphComponents workGraphComponents = components;
        workGraphComponents.getClass();
        // The same iterable is walked again in the scope pass below.
        Iterable<DefinitionModule> modules = i_2.C(list);
        AppComponents appComponents = workGraphComponents.dependencies;
        appComponents.getClass();
        for (DefinitionModule module : modules) {
            for (Map.Entry entry : (Set<Map.Entry>) module.mappings.entrySet()) {
                String str = (String) entry.getKey();
                InstanceFactory factory = (InstanceFactory) entry.getValue();
                androidx.work.impl.utils.futures.a_2.q(str, "mapping");
                androidx.work.impl.utils.futures.a_2.q(factory, "factory");
                Map map = (Map) appComponents.second;
                // appComponents.second serves as the key-to-factory index. For example, if two
                // modules both map key k, k ends up with the second module's factory.
                if (map.containsKey(str)) {
                    if (!this.allowOverride) {
                        String msg = "Already existing definition for " + factory.definition + " at " + str;
                        androidx.work.impl.utils.futures.a_2.q(msg, "msg");
                        throw new DefinitionConflictException(msg);
                    }
                    // The override message is built only when this settings check passes. The put
                    // below runs either way.
                    boolean logOverride = ((WorkGraphComponents) appComponents.first).settings.b(3);
                    Definition overriddenDefinition = factory.definition;
                    if (logOverride) {
                        h_2.a(3, "(+) override index '" + str + "' -> '" + overriddenDefinition + "'");
                    }
                }
                // Index logging is gated in the same way as override logging. It never affects
                // whether the entry is stored.
                boolean logIndex = ((WorkGraphComponents) appComponents.first).settings.b(1);
                Definition indexedDefinition = factory.definition;
                if (logIndex) {
                    h_2.a(1, "(+) index '" + str + "' -> '" + indexedDefinition + "'");
                }
                map.put(str, factory);
            }
            ((HashSet) appComponents.third).addAll(module.instances);
        }
        // Scope ids are added only after every mapping is indexed. If the first pass throws, no
        // scope ids are registered.
        ScopeRegistry scopeRegistry = workGraphComponents.registry;
        scopeRegistry.getClass();
        for (DefinitionModule scopedModule : modules) {
            scopeRegistry.knownIds.addAll(scopedModule.scopeIds);
        }
    }
}

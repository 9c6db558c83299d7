/*
 * Creates the root DependencyScope for a WorkGraphComponents instance and records the root
 * qualifier in knownIds.
 */
package scope;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import qualifier.ScopeQualifier;
import scoping.DependencyScope;
import app.workflow.WorkGraphComponents;

public final class ScopeRegistry {
    private static final String ROOT_SCOPE_ID = "_root_";
    /**
     * The qualifier is static, so every registry's root scope shares this one ScopeQualifier
     * instance.
     */
    public static final ScopeQualifier rootQualifier = new ScopeQualifier(ROOT_SCOPE_ID);
    public final HashSet knownIds;
    public final DependencyScope rootScope;

    public ScopeRegistry(WorkGraphComponents _koin) {
        androidx.work.impl.utils.futures.a_2.q(_koin, "_koin");
        this.knownIds = new HashSet();
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        DependencyScope createdScope = new DependencyScope(rootQualifier, _koin);
        this.rootScope = createdScope;
        // knownIds holds the qualifier object, while the map below is keyed by the scope's id.
        this.knownIds.add(createdScope.qualifier);
        concurrentHashMap.put(createdScope.id, createdScope);
    }

}

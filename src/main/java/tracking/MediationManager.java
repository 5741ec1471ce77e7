/*
 * Bundles four untyped fields whose meaning is fixed by the constructor that built the object, and
 * each method casts those fields to specific types, so a method works only on an instance made by
 * the matching constructor. The no-argument form backs a dependency graph: ensureEntry registers
 * nodes, visit orders them depth-first, and getNodes and reset borrow and return scratch lists
 * from a pool. The AppConfig form backs clearWinner, the Context form backs the shared
 * getInstance, and the others only hold values.
 */
package tracking;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import collection.ObjectMap;
import crash.StackTraceSerializer;
import dependency.GraphNode;
import dependency.GraphRoot;
import mediation.AdInfo;
import mediation.WinningAd;
import pool.BoundedQueue;
import sdk.AppConfig;
import service.ServiceBinder;
import service.ServiceConnectionListener;
import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class MediationManager {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static MediationManager instance;

    public Object entries;
    public Object graph;
    public Object cache;
    public Object config;

    /**
     * Pairs with clearWinner: cache maps ad unit ids to winners, config is the lock object and
     * graph is the logger.
     */
    public MediationManager(AppConfig appConfig) {
        this.cache = new HashMap<>(4);
        this.config = new Object();
        this.entries = appConfig;
        this.graph = appConfig.logger;
    }

    /**
     * Synchronized so only one instance is ever made; context and executor are ignored on every
     * call after the first.
     */
    public static synchronized MediationManager getInstance(Context context, TaskExecutor executor) {
        if (instance == null) {
            instance = new MediationManager(context, executor);
        }

        return instance;
    }

    public void ensureEntry(Object node) {
        // Adds the node with a null child list only when it is absent, so visit treats it as a
        // leaf and existing edges are kept.
        if (((ObjectMap) graph).indexOfKey(node) < 0) {
            ((ObjectMap) graph).put(node, null);
        }
    }

    /**
     * The first node added becomes graph, and a later node replaces it only when its priority is
     * 0; adding priorities 3, 0, 5 in that order leaves the second node.
     */
    public void addNode(GraphNode graphNode) {
        ((ArrayList) entries).add(graphNode);
        if ((GraphNode) graph == null) {
            graph = graphNode;
        } else if (graphNode.priority == 0) {
            graph = graphNode;
        }
    }

    /**
     * Depth-first topological sort where children are appended before the node, so for edges A to
     * B and B to C, visiting A yields C, B, A. visited holds only the current path, so a node
     * reached twice through different branches is found in ordered and skipped, while a node met
     * again on its own path means a cycle and throws.
     */
    public void visit(Object node, ArrayList ordered, HashSet visited) {
        if(ordered.contains(node)){
            return;
        }
        if(visited.contains(node)){
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);
        ArrayList children = (ArrayList) ((ObjectMap) graph).getOrDefault(node, null);
        if (children != null) {
            for (int i = 0, size = children.size(); i < size; i++) {
                visit(children.get(i), ordered, visited);
            }
        }
        visited.remove(node);
        ordered.add(node);
    }

    public ArrayList getNodes() {
        // Reuses a pooled list when one is free and otherwise allocates a new one; lists go back
        // through reset.
        final ArrayList nodes = (ArrayList) ((BoundedQueue) entries).acquire();
        return nodes == null ? new ArrayList<>() : nodes;
    }

    public String getAdapterName() {
        // optString yields an empty string for a missing key, so a null config and an absent or
        // empty adapterName both fall back to the built-in default name.
        return config != null && !TextUtils.isEmpty(((JSONObject) config).optString("adapterName"))
                ? ((JSONObject) config).optString("adapterName") : "SupersonicAds";
    }

    public void reset(ArrayList entries) {
        // Clears before returning the list to the pool so the next getNodes caller receives it
        // empty.
        entries.clear();
        ((BoundedQueue) this.entries).release(entries);
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public MediationManager(String first, String second, String third) {
        // config holds a three-placeholder pattern joined by underscores, alongside the three
        // stored strings.
        this.config = "%s_%s_%s";
        this.entries = first;
        this.graph = second;
        this.cache = third;
    }

    public MediationManager(GraphRoot root) {
        this.cache = root;
        this.entries = new ArrayList<>();
    }

    public MediationManager(Throwable e, StackTraceSerializer serializer) {
        this.entries = e.getLocalizedMessage();
        this.graph = e.getClass().getName();
        this.cache = serializer.serialize(e.getStackTrace());
        Throwable cause = e.getCause();
        // Wraps the cause chain recursively, one level per config, ending with null at the
        // innermost throwable.
        this.config = cause != null ? new MediationManager(cause, serializer) : null;
    }

    public MediationManager() {
        this.entries = new BoundedQueue<>(10, 1);
        this.graph = new ObjectMap<>();
        this.cache = new ArrayList<>();
        this.config = new HashSet<>();
    }

    public MediationManager(Context context, TaskExecutor executor) {
        Context applicationContext = context.getApplicationContext();
        this.entries = new BatteryChargingTracker(applicationContext, executor);
        this.graph = new BatteryNotLowTracker(applicationContext, executor);
        this.cache = new NetworkStateTracker(applicationContext, executor);
        this.config = new StorageNotLowTracker(applicationContext, executor);
    }

    public MediationManager(ServiceBinder services, ServiceConnectionListener reference, ComponentName className) {
        this.entries = new Object();
        this.graph = services;
        this.cache = reference;
        this.config = className;
    }

    /**
     * Runs under the config lock; the stored winner is removed only when it is the very same
     * AdInfo object, so a winner already replaced by a newer ad stays.
     */
    public void clearWinner(AdInfo ad) {
        synchronized (this.config) {
            final String adUnitId = ad.getAdUnitId();
            final WinningAd currentWinningAd = (WinningAd) ((Map) this.cache).get(adUnitId);
            if (ad == currentWinningAd) {
                // If the current provided ad is equal to the winning ad, only then clear the winner.

                ((com.applovin.impl.sdk.g_2) this.graph).e("MediationWaterfallWinnerTracker", "Clearing previous winning ad: " + currentWinningAd);
                ((Map) this.cache).remove(adUnitId);
            } else {
                ((com.applovin.impl.sdk.g_2) this.graph).e("MediationWaterfallWinnerTracker", "Previous winner not cleared for ad: " + ad + " , since it could have already been updated with a new ad: " + currentWinningAd);
            }
        }
    }

}

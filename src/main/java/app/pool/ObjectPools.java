/*
 * Builds pools that create objects on demand and prepare them on return. FactoryPool wraps a
 * Pools.Pool: acquire takes a pooled object or makes one through the Factory, and release runs the
 * Resetter and hands the object back. For Poolable objects both steps also set the released flag
 * in their PoolState. createPool pairs a synchronized pool with a no-op resetter for Poolable
 * types, and createListPool keeps up to 20 lists that are cleared on release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class ObjectPools {
    public static final Resetter<Object> NOOP_RESETTER = new NoopResetter();

    public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
        // size must be positive and caps how many objects the pool holds; acquire still creates
        // more past that, and releasing into a full pool returns false.
        Pools.Pool<T> simplePool = new Pools.SynchronizedPool<>(size);
        Resetter noopResetter = NOOP_RESETTER;
        return new FactoryPool<>(simplePool, factory, noopResetter);
    }

    public static <T> Pools.Pool<List<T>> createListPool() {
        return wrapPool(
                new Pools.SynchronizedPool(20),
                new ListFactory(),
                new ListResetter());
    }

    public static <T> Pools.Pool<T> wrapPool(
            Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    private static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                // An empty pool falls back to the factory, so each shortage creates a fresh
                // object.
                result = factory.create();
                // Level 2 is Log.VERBOSE, so creation is logged only when verbose logging is on
                // for the FactoryPools tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The cast requires every Poolable to report a DefaultState; any other PoolState
            // subclass throws ClassCastException.
            if (result instanceof Poolable) {
                ((PoolState.DefaultState) ((Poolable) result)
                        .getPoolState())
                        .released = false;
            }
            return result;
        }

        @Override
        public boolean release(T resource) {
            if (resource instanceof Poolable) {
                ((PoolState.DefaultState) ((Poolable) resource).getPoolState()).released = true;
            }
            // The resetter runs before the pool takes the object back, even when the pool is full
            // and release returns false, so a rejected list is still cleared.
            resetter.reset(resource);
            return pool.release(resource);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Pool bookkeeping of a Poolable: DefaultState records whether the object is back in its pool.
     */
    public abstract static class PoolState {
        public static final class DefaultState extends PoolState {
            /**
             * volatile, so a flag written in release on one thread is seen by readers on another.
             */
            public volatile boolean released;
        }
    }

    private static final class NoopResetter implements Resetter<Object> {
        @Override
        public void reset(Object object) {
            // Poolable objects keep their state; only the released flag changes.
        }
    }

    private static final class ListFactory<T> implements Factory<List<T>> {
        @Override
        public List<T> create() {
            return new ArrayList<>();
        }
    }

    /**
     * A list comes back empty, so the next acquire starts with no items.
     */
    private static final class ListResetter<T> implements Resetter<List<T>> {
        @Override
        public void reset(List<T> list) {
            list.clear();
        }
    }
}

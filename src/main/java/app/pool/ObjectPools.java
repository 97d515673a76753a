package app.pool;

import a.f.g.c_2;
import a.f.g.e;

import android.util.Log;

import java.util.List;

/**
 * Pools that fill misses through a Factory and flip the released flag of Poolable objects as they
 * go out and come back.
 */
public final class ObjectPools {
    public static final Resetter<Object> NOOP_RESETTER = new NoopResetter();

    /**
     * Poolable objects get a resetter that does nothing, so release only updates their released
     * flag.
     */
    public static <T extends Poolable> c_2<T> createPool(int size, Factory<T> factory) {
        c_2<T> simplePool = new e<>(size);
        Resetter noopResetter = NOOP_RESETTER;
        return new FactoryPool<>(simplePool, factory, noopResetter);
    }

    /**
     * Wraps a pool built with 20, fills misses through ListFactory and passes every returned list
     * through ListResetter.
     */
    public static <T> c_2<List<T>> createListPool() {
        return wrapPool(
                new e(20),
                new ListFactory(),
                new ListResetter());
    }

    public static <T> c_2<T> wrapPool(
            c_2<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    private static final class FactoryPool<T> implements c_2<T> {
        public final Factory<T> factory;
        public final c_2<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(c_2<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null here means the underlying pool had nothing spare, so the factory builds a
            // fresh object.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The pool state of a Poolable must be a PoolState.DefaultState, or this cast throws
            // ClassCastException.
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
            // Resetting comes before the hand-back so the next acquire gets a reset object; the
            // flag is set even if the pool then refuses it.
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
}

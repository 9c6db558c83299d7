package push;

import b2.n_2;

import app.coroutines.f_2;

import app.coroutine.i_2;

import m2.p_2;

public final class PushTokenClearer extends i_2 implements p_2 {
    public Object value;

    public PushTokenClearer(int i, f_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final f_2 create(Object obj, f_2 continuation) {
        // Arity 2 matches the two parameters taken by invoke.
        PushTokenClearer instance = new PushTokenClearer(2, continuation);
        instance.value = obj;

        return instance;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // Builds a fresh instance bound to the preferences and runs its body at once; the return
        // value is always Unit.
        PushTokenClearer clearer = (PushTokenClearer) this.create((i0.b_2) obj, (f_2) obj1);
        n_2 unit = n_2.a;
        clearer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g2.a_2 coroutineSingletons = g2.a_2.COROUTINE_SUSPENDED;
        androidx.work.impl.utils.i_2.r0(obj);

        i0.b_2 mutablePreferences = (i0.b_2) this.value;
        mutablePreferences.b();

        // The whole of field a is cleared; no single key is targeted.
        mutablePreferences.a.clear();

        return n_2.a;
    }
}

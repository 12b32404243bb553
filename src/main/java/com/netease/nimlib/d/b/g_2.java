/*
 * Makes one fixed sequence of calls to the inherited two-argument a, each pairing a class with
 * either a handler instance or null. All of these calls run inside one Runnable that the
 * overriding a() hands off. Several handler instances are created once and passed for many
 * classes, so those classes share them. Pairs from com.netease.nimlib.plugin.b are inserted part
 * way through the sequence, and a log line marks its end. The single g_2 is held by the nested
 * holder class a.
 */
package com.netease.nimlib.d.b;

import com.netease.nimlib.d.b.h.h;
import com.netease.nimlib.d.b.h.j;
import com.netease.nimlib.d.b.h.l;
import com.netease.nimlib.d.b.h.m;
import com.netease.nimlib.d.d.a.c;
import com.netease.nimlib.d.d.e.e;
import com.netease.nimlib.d.d.e.i;
import com.netease.nimlib.d.d.h.f;
import com.netease.nimlib.d.d.h.k;
import com.netease.nimlib.d.d.h.n;
import com.netease.nimlib.d.d.h.q_2;
import com.netease.nimlib.d.d.h.r;
import com.netease.nimlib.d.d.h.t;
import com.netease.nimlib.d.d.h.v;
import com.netease.nimlib.d.d.i.o;
import com.netease.nimlib.d.d.i.p;
import com.netease.nimlib.d.d.i.s;
import com.netease.nimlib.d.d.i.u;
import com.netease.nimlib.push.a.a.d;
import com.netease.nimlib.push.a.c.b;
import com.netease.nimlib.push.a.c.g;

import java.util.Map;

/**
 * The class is final and package-private, and the only instance the shown code creates is the one
 * in holder class a.
 */
final class g_2 extends e_2 {

    // Registers the handler for each response type on a background executor
    @Override
    protected final void a() {
        // The calls are not made inline here. They run, strictly in source order, on whatever
        // thread runs the Runnable passed to execute.
        com.netease.nimlib.d.e_2.a().b().execute(new Runnable() {
            @Override
            public final void run() {
                g_2.this.a(b.class, new com.netease.nimlib.push.a.a.b(false));
                g_2.this.a(i.class, new com.netease.nimlib.d.b.d.b());
                g_2.this.a(e.class, new com.netease.nimlib.d.b.d.a());
                g_2.this.a(com.netease.nimlib.d.d.g.b.class, new com.netease.nimlib.d.b.g.a());
                g_2.this.a(g.class, new com.netease.nimlib.push.a.a.e(false));
                g_2.this.a(com.netease.nimlib.push.a.c.e.class, new d(false));
                g_2.this.a(f.class, new com.netease.nimlib.d.b.h.d());
                g_2.this.a(n.class, new com.netease.nimlib.d.b.h.f());
                // One instance is created and passed for six classes, so any state it keeps is
                // shared by all six.
                com.netease.nimlib.d.b.a.a firstSharedHandler = new com.netease.nimlib.d.b.a.a();
                g_2.this.a(c.class, firstSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.a.d.class, firstSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.a.a.class, firstSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.a.f.class, firstSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.a.b.class, firstSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.a.e.class, firstSharedHandler);
                // This instance is shared by g from d.d.e and by a and k from d.d.h.
                h secondSharedHandler = new h();
                g_2.this.a(com.netease.nimlib.d.d.e.g.class, secondSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.a.class, secondSharedHandler);
                g_2.this.a(k.class, secondSharedHandler);
                // This instance is shared by t from d.d.h and s from d.d.i. The imported s is the
                // d.d.i one, while d.d.h.s is written in full at the next call.
                l thirdSharedHandler = new l();
                g_2.this.a(t.class, thirdSharedHandler);
                g_2.this.a(s.class, thirdSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.s.class, new com.netease.nimlib.d.b.h.k());
                // This instance is shared by r from d.d.h and h from d.d.e.
                j fourthSharedHandler = new j();
                g_2.this.a(r.class, fourthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.e.h.class, fourthSharedHandler);
                g_2.this.a(p.class, new m());
                // These three d.d.i classes are passed with null instead of a handler instance.
                g_2.this.a(com.netease.nimlib.d.d.i.a.class, null);
                g_2.this.a(com.netease.nimlib.d.d.i.n.class, null);
                g_2.this.a(o.class, null);
                // This instance is shared across packages, by b from d.d.h and a from d.d.e.
                com.netease.nimlib.d.b.h.a fifthSharedHandler = new com.netease.nimlib.d.b.h.a();
                g_2.this.a(com.netease.nimlib.d.d.h.b.class, fifthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.e.a.class, fifthSharedHandler);
                // One instance covers o, j and p from d.d.h.
                com.netease.nimlib.d.b.h.e sixthSharedHandler = new com.netease.nimlib.d.b.h.e();
                g_2.this.a(com.netease.nimlib.d.d.h.o.class, sixthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.j.class, sixthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.p.class, sixthSharedHandler);
                // One instance covers m, l and q_2 from d.d.h. The imported q_2 is d.d.h.q_2,
                // distinct from d.d.i.q_2 further down.
                com.netease.nimlib.d.b.h.g seventhSharedHandler = new com.netease.nimlib.d.b.h.g();
                g_2.this.a(com.netease.nimlib.d.d.h.m.class, seventhSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.l.class, seventhSharedHandler);
                g_2.this.a(q_2.class, seventhSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.i.b.class, new com.netease.nimlib.d.b.i.a());
                g_2.this.a(com.netease.nimlib.d.d.i.t.class, new com.netease.nimlib.d.b.i.l());
                g_2.this.a(com.netease.nimlib.d.d.i.l.class, new com.netease.nimlib.d.b.i.h());
                g_2.this.a(com.netease.nimlib.d.d.i.k.class, new com.netease.nimlib.d.b.i.g());
                g_2.this.a(com.netease.nimlib.d.d.i.e.class, new com.netease.nimlib.d.b.i.d());
                g_2.this.a(com.netease.nimlib.d.d.i.d.class, new com.netease.nimlib.d.b.i.c());
                // Null is passed for d.d.i.h, between two calls that each create a fresh handler.
                g_2.this.a(com.netease.nimlib.d.d.i.h.class, null);
                g_2.this.a(com.netease.nimlib.d.d.i.g.class, new com.netease.nimlib.d.b.i.e());
                // This instance is shared by r and q_2 from d.d.i.
                com.netease.nimlib.d.b.i.k eighthSharedHandler = new com.netease.nimlib.d.b.i.k();
                g_2.this.a(com.netease.nimlib.d.d.i.r.class, eighthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.i.q_2.class, eighthSharedHandler);
                g_2.this.a(u.class, new com.netease.nimlib.d.b.i.m());
                g_2.this.a(com.netease.nimlib.d.d.i.m.class, new com.netease.nimlib.d.b.i.i());
                g_2.this.a(com.netease.nimlib.d.d.i.i.class, new com.netease.nimlib.d.b.i.f());
                g_2.this.a(com.netease.nimlib.d.d.i.c.class, new com.netease.nimlib.d.b.i.b());
                g_2.this.a(com.netease.nimlib.d.d.i.j.class, new com.netease.nimlib.d.b.i.j());
                // This instance is shared by i from d.d.h and f from d.d.i.
                com.netease.nimlib.d.b.h.b ninthSharedHandler = new com.netease.nimlib.d.b.h.b();
                g_2.this.a(com.netease.nimlib.d.d.h.i.class, ninthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.i.f.class, ninthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.c.c.class, new com.netease.nimlib.d.b.c.b());
                // Null is passed for d.d.c.b, and d.d.c.e below is given null the same way.
                g_2.this.a(com.netease.nimlib.d.d.c.b.class, null);
                g_2.this.a(com.netease.nimlib.d.d.c.j.class, new com.netease.nimlib.d.b.c.h());
                g_2.this.a(com.netease.nimlib.d.d.c.i.class, new com.netease.nimlib.d.b.c.g());
                g_2.this.a(com.netease.nimlib.d.d.c.f.class, new com.netease.nimlib.d.b.c.d());
                g_2.this.a(com.netease.nimlib.d.d.c.e.class, null);
                // This instance is shared by b, c, d and e from d.d.b, while d.d.b.a gets its own
                // instance at the next call.
                com.netease.nimlib.d.b.b.b tenthSharedHandler = new com.netease.nimlib.d.b.b.b();
                g_2.this.a(com.netease.nimlib.d.d.b.b.class, tenthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.b.c.class, tenthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.b.d.class, tenthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.b.e.class, tenthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.b.a.class, new com.netease.nimlib.d.b.b.a());
                // This instance is shared by l, b, k and j from d.d.j.
                com.netease.nimlib.d.b.j.d eleventhSharedHandler = new com.netease.nimlib.d.b.j.d();
                g_2.this.a(com.netease.nimlib.d.d.j.l.class, eleventhSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.b.class, eleventhSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.k.class, eleventhSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.j.class, eleventhSharedHandler);
                // This is the widest sharing in the list: one instance for six d.d.j classes and
                // two d.d.e classes.
                com.netease.nimlib.d.b.j.c twelfthSharedHandler = new com.netease.nimlib.d.b.j.c();
                g_2.this.a(com.netease.nimlib.d.d.j.c.class, twelfthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.d.class, twelfthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.e.class, twelfthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.f.class, twelfthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.i.class, twelfthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.j.h.class, twelfthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.e.d.class, twelfthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.e.c.class, twelfthSharedHandler);
                // Null is passed for one push.a.c class and one d.d.d class.
                g_2.this.a(com.netease.nimlib.push.a.c.f.class, null);
                g_2.this.a(com.netease.nimlib.d.d.d.a.class, null);
                g_2.this.a(com.netease.nimlib.d.d.e.f.class, new com.netease.nimlib.d.b.f.a());
                g_2.this.a(com.netease.nimlib.d.d.c.g.class, new com.netease.nimlib.d.b.c.e());
                g_2.this.a(com.netease.nimlib.d.d.j.a.class, new com.netease.nimlib.d.b.j.b());
                g_2.this.a(com.netease.nimlib.d.d.c.h.class, new com.netease.nimlib.d.b.c.f());
                g_2.this.a(com.netease.nimlib.d.d.c.a.class, new com.netease.nimlib.d.b.c.a());
                // Pairs from the map returned by com.netease.nimlib.plugin.b.a().b() are passed in
                // that map's iteration order, using raw casts. A key that is not a Class, or a
                // value that is not an a_2, throws ClassCastException inside this Runnable, and
                // then none of the calls after the loop are made.
                for (Map.Entry entry : com.netease.nimlib.plugin.b.a().b().entrySet()) {
                    g_2.this.a((Class) entry.getKey(), (a_2) entry.getValue());
                }
                // Null is passed for com.netease.nimlib.l.c.a, after the plugin pairs.
                g_2.this.a(com.netease.nimlib.l.c.a.class, null);
                g_2.this.a(com.netease.nimlib.d.d.j.g.class, new com.netease.nimlib.d.b.j.a());
                g_2.this.a(com.netease.nimlib.d.d.c.d.class, new com.netease.nimlib.d.b.c.c());
                // One instance covers g, h, v, e and u from d.d.h.
                com.netease.nimlib.d.b.h.i thirteenthSharedHandler = new com.netease.nimlib.d.b.h.i();
                g_2.this.a(com.netease.nimlib.d.d.h.g.class, thirteenthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.h.class, thirteenthSharedHandler);
                g_2.this.a(v.class, thirteenthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.e.class, thirteenthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.u.class, thirteenthSharedHandler);
                // This instance is shared by a and b from d.d.f.
                com.netease.nimlib.d.b.e.a fourteenthSharedHandler = new com.netease.nimlib.d.b.e.a();
                g_2.this.a(com.netease.nimlib.d.d.f.a.class, fourteenthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.f.b.class, fourteenthSharedHandler);
                // This instance is shared by d and c from d.d.h and b from d.d.e.
                com.netease.nimlib.d.b.h.c fifteenthSharedHandler = new com.netease.nimlib.d.b.h.c();
                g_2.this.a(com.netease.nimlib.d.d.h.d.class, fifteenthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.h.c.class, fifteenthSharedHandler);
                g_2.this.a(com.netease.nimlib.d.d.e.b.class, fifteenthSharedHandler);
                // This is logged last inside run(), so seeing it means every call above has
                // returned, plugin pairs included. If any call throws, it is not logged.
                com.netease.nimlib.k.b_2.A("ResponseFactoryUI register handlers done");
            }
        });
    }

    /**
     * The JVM initializes this holder class once, on first use and thread-safely, so the single
     * g_2 is built lazily without explicit locking.
     */
    public static final class a {
        /**
         * Being a static field of the holder, it is created when a is initialized, not when g_2
         * itself is loaded.
         */
        static g_2 a = new g_2();
    }
}

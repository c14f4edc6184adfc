package app.adapters;

/**
 * Its c() always returns the count given at construction.
 */
public class FixedCountSpanSize extends g.m.a.s {
    public int count;

    public FixedCountSpanSize(g.m.a.j_2 manager, int count) {
        super(manager);
        this.count = count;
    }

    @Override
    public int c() {
        return count;
    }
}

// Stand-in for the ActiveAndroid ORM, which no registry serves: Select starts a SELECT over a model's
// table; From builds and runs it.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    private boolean mDistinct;

    public Select() {
    }

    public Select distinct() {
        mDistinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false, mDistinct);
    }
}

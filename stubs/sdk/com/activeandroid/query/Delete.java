// Stand-in for the ActiveAndroid ORM, which no registry serves: Delete starts a DELETE over a model's
// table; From builds and runs it.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public Delete() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, true, false);
    }
}

package com.renlarel.factory.bean;

import java.util.HashMap;

/**
 * Paging of a list that can grow at both ends around an anchor row: the anchor is the orderList
 * of the row the next page starts from (null to start from the top), the direction says whether
 * to load the rows before it (UP) or after it (DOWN).
 */
public class TwoFrontPagerAble {

    public enum Direction {
        UP, DOWN
    }

    public Direction direction = Direction.DOWN;
    public Long anchor;

    /**
     * The request fields of the next page: direction, and anchor when one is set.
     */
    public HashMap<String, String> getPagerParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("direction", direction.name());
        if (anchor != null) {
            params.put("anchor", String.valueOf(anchor));
        }
        return params;
    }
}

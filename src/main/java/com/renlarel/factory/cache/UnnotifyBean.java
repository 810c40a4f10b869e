package com.renlarel.factory.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid table unnotify_group: one row per chat group a user has muted.
 */
@Table(name = "unnotify_group")
public class UnnotifyBean extends Model {
    @Column(name = "user_id")
    public long userId;
    @Column(name = "group_id")
    public String groupId;
}

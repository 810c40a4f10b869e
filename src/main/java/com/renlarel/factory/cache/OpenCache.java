/*
 * Defines the open_cache table row that DBManager.saveCache and selectCache use, where up to three
 * string keys select a row holding up to three string contents. key1 starts as null, while the
 * other keys and all contents start as empty strings, so a row saved with one key stores empty
 * strings in key_two and key_three. equals and hashCode combine the base Model's equality with the
 * three keys and ignore the contents.
 */
package com.renlarel.factory.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "open_cache")
public class OpenCache extends Model
{
    @Column(name = "key_one")
    public String key1;
    @Column(name = "key_two")
    public String key2 = "";
    @Column(name = "key_three")
    public String key3 = "";
    @Column(name = "cache_content")
    public String cachecontent = "";
    @Column(name = "second_cache")
    public String second_cache = "";
    @Column(name = "thrid_cache")
    public String thrid_cache = "";

    // Always reports no match, so callers reload the cache row from the database.
    public boolean equal(String...strings)
    {
        if(strings == null)
            return false;
        // Case 3 falls through to case 2, so three keys compare key3 and then key2; key1 is
        // compared for every length.
        switch(strings.length)
        {
            case 3:
                if (key3 != null ? !key3.equals(strings[2]) : strings[2] != null)
                    return false;
            case 2:
                if (key2 != null ? !key2.equals(strings[1]) : strings[1] != null)
                    return false;
                break;
            case 1:
            default:

        }
        if (key1 != null ? !key1.equals(strings[0]) : strings[0] != null)
            return false;
        return false;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        // Two rows with equal keys still differ when the base Model comparison fails.
        if (!super.equals(o))
            return false;

        OpenCache openCache = (OpenCache) o;

        if (key1 != null ? !key1.equals(openCache.key1) : openCache.key1 != null)
            return false;
        if (key2 != null ? !key2.equals(openCache.key2) : openCache.key2 != null)
            return false;
        return key3 != null ? key3.equals(openCache.key3) : openCache.key3 == null;

    }

    @Override
    public int hashCode()
    {
        // Mixes the same three keys as equals into the base hash, with null keys counting as 0, so
        // equal objects get equal hashes.
        int result = super.hashCode();
        result = 31 * result + (key1 != null ? key1.hashCode() : 0);
        result = 31 * result + (key2 != null ? key2.hashCode() : 0);
        result = 31 * result + (key3 != null ? key3.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "OpenCache{" +
                "key1='" + key1 + '\'' +
                ", key2='" + key2 + '\'' +
                ", key3='" + key3 + '\'' +
                ", cachecontent='" + cachecontent + '\'' +
                ", second_cache='" + second_cache + '\'' +
                ", thrid_cache='" + thrid_cache + '\'' +
                '}';
    }
}

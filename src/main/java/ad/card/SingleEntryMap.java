/*
 * Builds a new mutable HashMap holding only the given key and value.
 */
package ad.card;

import java.util.HashMap;

public final class SingleEntryMap {

	//Creates a single entry HashMap
	public static HashMap singleEntry(String key ,String value)
	{
		HashMap<String,String> map = new HashMap<String,String>();
		map.put(key, value);
		return map;
	}
}

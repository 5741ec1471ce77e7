/*
 * Orders objects cast to String alphabetically while ignoring case, so apple sorts before Banana;
 * a non-String argument throws ClassCastException.
 */
package ads.request;

import java.util.Comparator;

/**
 * This Comparator sorts Strings, ignoring case.
 */
public class NameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        String name1 = (String) o1;
        String name2 = (String) o2;
        return name1.compareToIgnoreCase(name2);
    }
}

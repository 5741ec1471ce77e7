/*
 * Holds one named style value read from XML. parseAttributes resolves the parser's current
 * attributes against OfferDatabase.STYLEABLE. It takes the name from index 0 and a value from
 * another index, and puts one StyleAttribute into the given map. setValue stores the value only in
 * the field chosen by the resolved type code.
 */
package ad.style;

import attribute.AttributeTypeResolver;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class StyleAttribute {

    public String name;
    public int type;

    public float floatValue;
    public int intValue;
    public int colorValue;
    public String stringValue;
    public boolean boolValue;

    public StyleAttribute(String name, int type, Object value) {
        this.name = name;
        this.type = type;
        setValue(value);
    }

    public StyleAttribute(StyleAttribute copy, Object value) {
        this.name = copy.name;
        this.type = copy.type;
        setValue(value);
    }

    /**
     * Codes 1 and 6 both fill floatValue, and codes 2 and 3 both fill colorValue. Any other code
     * leaves every field unchanged, and a boxed value of the wrong type throws ClassCastException.
     */
    public void setValue(Object value) {
        switch (AttributeTypeResolver.resolveType(type)) {
            case 1: {
                this.floatValue = (float) value;
                break;
            }
            case 0: {
                this.intValue = (int) value;
                break;
            }
            case 4: {
                this.stringValue = (String) value;
                break;
            }
            case 3:
            case 2: {
                this.colorValue = (int) value;
                break;
            }
            case 5: {
                this.boolValue = (Boolean) value;
                break;
            }
            case 6: {
                this.floatValue = (float) value;
                break;
            }
        }
    }

    public static void parseAttributes(Context context, XmlPullParser parser, HashMap<String, StyleAttribute> dictionary) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), OfferDatabase.STYLEABLE);

        String key = null;
        Object value = null;
        int valueType = 0;
        final int count = a.getIndexCount();
        for (int i = 0; i < count; ++i) {
            final int attr = a.getIndex(i);
            // Index 0 gives the key with its first letter upper-cased, so "textColor" becomes
            // "TextColor"; an empty key stays empty.
            if (attr == 0) {
                key = a.getString(attr);
                if (key != null && key.length() > 0) {
                    key = Character.toUpperCase(key.charAt(0)) + key.substring(1);
                }
            } else if (attr == 1) {
                // Each value index overwrites value and valueType, so the value read last in the
                // loop is the one stored.
                value = a.getBoolean(attr, false);
                valueType = 6;
            } else if (attr == 3) {
                value = a.getColor(attr, 0);
                valueType = 3;
            } else if (attr == 2) {
                value = a.getColor(attr, 0);
                valueType = 4;
            } else if (attr == 5) {
                // Missing or unreadable numbers fall back to Float.NaN here and to -1 for the
                // integer at index 6.
                value = a.getFloat(attr, Float.NaN);
                valueType = 2;
            } else if (attr == 6) {
                value = a.getInteger(attr, -1);
                valueType = 1;
            } else if (attr == 8) {
                value = a.getString(attr);
                valueType = 5;
            } else if (attr == 4) {
                value = a.getDimension(attr, 0.0f);
                valueType = 7;
            } else if (attr == 7) {
                value = a.getDimension(attr, 0.0f);
                // The dimension is scaled again by the display density, so a dimension read as 10
                // becomes 20 on a density-2 display.
                value = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value, context.getResources().getDisplayMetrics());
                valueType = 7;
            }
        }

        // Nothing is stored without a key or when the last value read is null. A key already in
        // the map is replaced.
        if (key != null && value != null) {
            dictionary.put(key, new StyleAttribute(key, valueType, value));
        }

        // The TypedArray goes back to the framework here and must not be read afterwards.
        a.recycle();
    }

}

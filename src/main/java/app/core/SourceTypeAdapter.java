/*
 * Converts EventOrigin values to and from protocol-buffer varints. Both the size and the written
 * value come from the value's getCode(), while decoding maps codes 0 to 3 back to the four origins
 * and throws for any other code.
 */
package app.core;

import java.io.IOException;

/**
 * {@link ProtoAdapter} implementation for {@link EventOrigin}.
 * <p>Acceptable values:
 * <ul>
 *     <li>0 = APP</li>
 *     <li>1 = CAMPAIGN</li>
 *     <li>2 = CUSTOM</li>
 *     <li>3 = USAGES</li>
 * </ul>
 *
 * @param <E> See {@link FieldAdapter}.
 **/
public abstract class SourceTypeAdapter<E extends WireEnum> extends ProtoAdapter {

    public SourceTypeAdapter(final Class<E> type) {

        super(EncodingType.VARINT, type);
    }

    @Override
    public final int encodedSize(final Object value) {

        // The value must be a WireEnum; anything else fails the cast.
        return ProtoWriter.varintSize(((WireEnum) value).getCode());
    }

    @Override
    public final Object decode(final ProtoReader reader) throws IOException {

        final int value = reader.readVarint();

        final EventOrigin sourceType;
        switch (value) {
            case 0: {

                sourceType = EventOrigin.APP;
                break;
            }
            case 1: {

                sourceType = EventOrigin.CAMPAIGN;
                break;
            }
            case 2: {

                sourceType = EventOrigin.CUSTOM;
                break;
            }
            case 3: {

                sourceType = EventOrigin.USAGES;
                break;
            }
            default: {

                sourceType = null;
            } break;
        }

        // A code outside 0..3, such as 7, leaves sourceType null and ends in
        // UnknownEnumValueException carrying 7 and the adapter's type.
        if (sourceType != null) {

            return sourceType;

        } else {

            throw new ProtoAdapter.UnknownEnumValueException(value, type);
        }
    }

    @Override
    public final void encode(final ProtoWriter writer, final Object value) throws IOException {

        writer.writeVarint(((WireEnum) value).getCode());
    }
}

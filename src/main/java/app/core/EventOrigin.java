/*
 * Origins of an event, each with a fixed wire code from 0 to 3; EventGroup encodes and decodes its
 * type field through this enum's adapter.
 */
package app.core;

public enum EventOrigin implements WireEnum {
    APP(0),
    CAMPAIGN(1),
    CUSTOM(2),
    USAGES(3);

    public static final ProtoAdapter<EventOrigin> ADAPTER =
    		new EventOriginAdapter();

    public final int code;

    EventOrigin(int code) {
        this.code = code;
    }

    @Override public int getCode() {
        return code;
    }

    public static final class EventOriginAdapter extends SourceTypeAdapter<EventOrigin> {

		public EventOriginAdapter() {
			super(EventOrigin.class);
		}
    }
}

/*
 * Defines a rule over gesture events: it registers a fixed list of event ids, accepts a separate
 * fixed set of ids in shouldHandle, and treats id 305 as the final event. Ids 15 and 300 through
 * 399 form one group: they get result code 0, and onEvent keeps the latest placement string from
 * their data. getPlacement returns that placement for the group and an empty string for any other
 * id.
 */
package app.core4;

import event.GestureEvent;
import result.ResultCodes;

public class GestureRule extends BaseGestureRule {

	public String placement;
	public static GestureRule instance;
    

    /**
     * Creates the shared rule lazily and runs init on it once; the method is synchronized, so
     * concurrent first calls to it do not build two instances.
     */
    public static synchronized GestureRule getInstance() {
    	if (instance == null) {
    		instance = new GestureRule();
    		instance.init();
    	}
		return instance;
	}

    public GestureRule() {
		name = "outcome";
		priority = 3;
		adFormat ="RV";
		// Starts empty, so getPlacement returns an empty string for the group until a matching
		// event arrives.
		placement="";
	}
    
    @Override
    public void registerEvents() {
    	eventIds.add(1000);
    	eventIds.add(1001);
    	eventIds.add(1002);
    	eventIds.add(1003);
    	
    	eventIds.add(1200);
    	eventIds.add(1209);
    	eventIds.add(1210);
    	eventIds.add(1211);
    	eventIds.add(1212);
    	eventIds.add(1213);
    	
    }
    


	@Override
	public boolean shouldHandle(GestureEvent t) {
		switch (t.id) {
		case 14:
		case 514:
		case 305:
		case 1003:
		case 1005:
		case 1203:
		case 1010:
		case 1301:
		case 1302:
			return true;

		default:
			return false;
		}
	}

	@Override
	public int getResultCode(GestureEvent t) {
		// event 15 and the 300..399 range map to code 0, everything else to code 1
		if (t.id == 15 || (t.id >= 300 && t.id < 400)) {
			return ResultCodes.getInstance().getCode(0);
		}
		return ResultCodes.getInstance().getCode(1);
	}

	@Override
	public boolean shouldSkip(GestureEvent t) {
		return false;
	}

	@Override
	public void onEvent(GestureEvent t) {
		// Uses the same range test as getResultCode: with id 350 the placement is read, while id
		// 400 leaves it unchanged.
		if (t.id == 15 || (t.id >= 300 && t.id < 400)) {
			// With org.json, a missing placement key yields an empty string, and that empty string
			// overwrites any earlier value.
			placement = t.data.optString("placement");
		}
		
	}

	@Override
	public String getPlacement(int eid) {
		if (eid == 15 || (eid >= 300 && eid < 400)) {
			return placement;
		}
		return "";
	}

	@Override
	public boolean isFinalEvent(GestureEvent t) {
		return t.id == 305;
	}

}

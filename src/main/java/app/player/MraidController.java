package app.player;

import android.content.Context;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

public class MraidController {

	/**
	 * Set once at construction; the two constructors differ only in whether ready is supplied.
	 */
	public final Context context;
	public TellalinMRAIDViewLayout layout;
	public boolean ready;
	public final boolean mraidEnabled;
	public final int adType;
	
	
	/**
	 * ready stays false and layout stays null until assigned elsewhere.
	 */
	public MraidController(Context context, boolean mraidEnabled, int adType) {
		this.context = context;
		this.mraidEnabled = mraidEnabled;
		this.adType = adType;
	}

	public MraidController(Context applicationContext, boolean mraidEnabled, boolean ready, int adType) {
		this.context = applicationContext;
		this.mraidEnabled = mraidEnabled;
		this.adType = adType;
		this.ready = ready;
	}
	
	/**
	 * Requires layout to be set, otherwise a NullPointerException is thrown. The double is
	 * concatenated as Java text, e.g. 90.0 becomes "mraid.setHeading(90.0);", and the same value
	 * is pushed and then the change event is fired.
	 */
	public void setHeading(double heading){
		this.layout.injectJavascript("mraid.setHeading(" + heading + ");" +" mraid.fireHeadingChangeEvent(" + heading + ");");
	}
}

/*
 * Adds nothing to the library's director factory; AdPresenter.createVrLibrary passes an instance
 * of it.
 */
package app.ad.video;

import com.tellalin.sdk360ext.md360director.vrlib.MD360DirectorFactory;

public class VrDirectorFactory extends MD360DirectorFactory {

}

// Stand-in for the vehicle plate keyboard library (wang.relish.vehicleedittext): binds nothing,
// so the field keeps the normal keyboard.
package wang.relish.vehicleedittext;

import android.widget.EditText;

public class VehicleKeyboardHelper {

    public static void bind(EditText editText) {
    }
}

/*
 * Defers one of eight static calls that each take the stored File, drawn from the file and image
 * utility classes, the SDK companion and internal helpers. The variant alone chooses which call
 * runs, and invoke returns that call's result.
 */
package app.deferred;

import bo.app.gd;
import bo.app.p3_2;

import com.braze.Braze;
import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeImageUtils;

import java.io.File;

import functions.NoArgFunction;

public final class FileCall implements NoArgFunction {
    public final int variant;
    public final File file;

    public FileCall(File file, int variant) {
        this.variant = variant;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        // Case 0 is empty, so it drops to gd.c below, and 1 to 6 each return their own call. Any
        // value outside 0 to 6, such as 7 or -1, lands on the image utility call in the default
        // branch.
        switch (this.variant) {
            default: {
                return BrazeImageUtils.f(this.file);
            }
            case 6: {
                return BrazeFileUtils.j(this.file);
            }
            case 5: {
                return BrazeFileUtils.b(this.file);
            }
            case 4: {
                return BrazeFileUtils.h(this.file);
            }
            case 3: {
                return Braze.Companion.A(this.file);
            }
            case 2: {
                return p3_2.a(this.file);
            }
            case 1: {
                return gd.b(this.file);
            }
            case 0: 
        }
        return gd.c(this.file);
    }
}

package unnamed;

import android.content.Intent;

/** An activity's result: its code ({@code a}) and data ({@code b}). */
public final class c4 {
    public final int a;
    public final Intent b;

    public c4(int resultCode, Intent data) {
        this.a = resultCode;
        this.b = data;
    }
}

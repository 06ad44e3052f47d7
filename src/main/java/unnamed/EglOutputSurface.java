/*
 * An immutable value pairing an EGLSurface with a pixel width and height. Two instances are equal
 * exactly when the surfaces are equal and both dimensions match. hashCode mixes the same three
 * values, so equal instances hash alike.
 */
package unnamed;

import android.opengl.EGLSurface;

public final class EglOutputSurface {
        public final EGLSurface eglSurface;
        public final int width;
        public final int height;

        public final boolean equals(Object o) {
            if(o==this) return true;
            if(o instanceof EglOutputSurface){
                EglOutputSurface other = (EglOutputSurface) o;
                if(this.eglSurface.equals(other.eglSurface) && this.width==other.width && this.height==other.height)
                    return true;
                else
                    return false;
            }
            else
                return false;
        }

        public final int hashCode() {
            // Each term is XORed in and then multiplied by 1000003. The result is ((h ^ 1000003) *
            // 1000003 ^ width) * 1000003 ^ height, where h is the surface hash. Overflow wraps
            // silently.
            int result = ((this.eglSurface.hashCode() ^ 1000003) * 1000003 ^ this.width) * 1000003;
            return this.height ^ result;
        }

        public final String toString() {
            return StringBuilders.finishWith(new StringBuilder("OutputSurface{eglSurface=").append(this.eglSurface).append(", width=").append(this.width)
                    .append(", height="), this.height, "}");
        }

        public EglOutputSurface(EGLSurface eglSurface, int width, int height) {
                // A null surface is rejected before any field is set. That is why equals and
                // hashCode can call eglSurface methods without null checks. If throwNullPointer
                // returns, throw null still raises a NullPointerException.
                if (eglSurface == null) {
                    NullChecks.throwNullPointer("Null eglSurface");
                    throw null;
                }
                this.eglSurface = eglSurface;

            this.width = width;
            this.height = height;
        }
    }

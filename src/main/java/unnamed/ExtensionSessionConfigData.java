/*
 * Value object bundling the setup of an extension capture session: output configurations, a
 * callback executor, session and extension state callbacks, a template id, session parameters, an
 * extension mode and an optional postview output. Instances compare, hash and print by these
 * fields, along with a fixed session type of 2 that is not stored but appears in the hash seed and
 * in toString.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ExtensionSessionConfigData {
    public final ArrayList outputConfigurations;
    public final CallbackExecutor executor;

    public final StateCallback stateCallback;

    public final int sessionTemplateId;

    public final Map sessionParameters;

    public final Integer extensionMode;

    public final ExtensionStateCallback extensionStateCallback;

    public final PostviewConfig postviewOutputConfiguration;

    public ExtensionSessionConfigData(ArrayList outputConfigurations, CallbackExecutor executor, StateCallbackHolder stateCallback, int sessionTemplateId, Map sessionParameters, Integer extensionMode, ExtensionStateCallback extensionStateCallback, PostviewConfig postviewOutputConfiguration) {
        // getClass() rejects a null state callback or parameter map with a NullPointerException
        // before any field is set.
        stateCallback.getClass();

        sessionParameters.getClass();

        this.outputConfigurations = outputConfigurations;
        this.executor = executor;
        this.stateCallback = stateCallback;
        this.sessionTemplateId = sessionTemplateId;
        this.sessionParameters = sessionParameters;
        this.extensionMode = extensionMode;
        this.extensionStateCallback = extensionStateCallback;

        this.postviewOutputConfiguration = postviewOutputConfiguration;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExtensionSessionConfigData)) {
            return false;
        }
        ExtensionSessionConfigData extensionSessionConfigData = (ExtensionSessionConfigData) other;
        // executor and extensionStateCallback must be the very same instances; the list, the map
        // and the other callbacks are compared with equals, through the null-tolerant
        // Intrinsics.areEqual where it is used.
        if (!this.outputConfigurations.equals(extensionSessionConfigData.outputConfigurations) || this.executor != extensionSessionConfigData.executor || !Intrinsics.areEqual(this.stateCallback, extensionSessionConfigData.stateCallback)) {
            return false;
        }
        if (this.sessionTemplateId != extensionSessionConfigData.sessionTemplateId || !Intrinsics.areEqual(this.sessionParameters, extensionSessionConfigData.sessionParameters)) {
            return false;
        }
        // extensionMode is compared with Integer.equals, so two boxed modes holding the same
        // number match even when they are different objects.
        return this.extensionMode.equals(extensionSessionConfigData.extensionMode) && this.extensionStateCallback == extensionSessionConfigData.extensionStateCallback && Intrinsics.areEqual(this.postviewOutputConfiguration, extensionSessionConfigData.postviewOutputConfiguration);
    }

    @Override
    public final int hashCode() {
        // Starts from Integer.hashCode(2), the fixed session type, then folds in each field with a
        // multiply by 31; only postviewOutputConfiguration may be null here and contributes 0,
        // while every other field is dereferenced.
        return (this.extensionStateCallback.hashCode() + ((this.extensionMode.hashCode() + ((this.sessionParameters.hashCode() + HashUtils.hashInt(this.sessionTemplateId, (this.stateCallback.hashCode() + ((this.executor.hashCode() + ((this.outputConfigurations.hashCode() + (Integer.hashCode(2) * 31)) * 31)) * 31)) * 31, 31)) * 31)) * 31)) * 31 + (this.postviewOutputConfiguration == null ? 0 : this.postviewOutputConfiguration.hashCode());
    }

    @Override
    public final String toString() {
        return "ExtensionSessionConfigData(sessionType=2, outputConfigurations=" + this.outputConfigurations + ", executor=" + this.executor + ", stateCallback=" + this.stateCallback + ", sessionTemplateId=" + this.sessionTemplateId + ", sessionParameters=" + this.sessionParameters + ", extensionMode=" + this.extensionMode + ", extensionStateCallback=" + this.extensionStateCallback + ", postviewOutputConfiguration=" + this.postviewOutputConfiguration + ")";
    }
}

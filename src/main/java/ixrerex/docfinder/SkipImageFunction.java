/*
 * Callable reference to DocFinderClient.skipImage, taking a String and returning Unit.
 */
package ixrerex.docfinder;

import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SkipImageFunction extends FunctionReferenceImpl implements Function1 {
    public SkipImageFunction(Object receiver) {
        // Arity 1, the bound client, the owner class, the method name and its JVM signature
        // identify the referenced method.
        super(1, receiver, DocFinderClient.class, "skipImage", "skipImage(Ljava/lang/String;)V", 0);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        DocFinderClient docFinderClient = (DocFinderClient) this.receiver;
        String classifier = (String) argument;
        // Throws on a null classifier before forwarding; a non-String argument fails at the cast
        // above.
        classifier.getClass();
        DocFinderClient.accessSkipImage(docFinderClient, classifier);
        return Unit.INSTANCE;
    }
}

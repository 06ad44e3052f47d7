/*
 * A callback that receives an OperationResult through onResult.
 */
package unnamed;

public interface OperationResultListener
{
    void onResult(OperationResult result);
}

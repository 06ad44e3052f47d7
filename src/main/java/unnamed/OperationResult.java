/*
 * An empty interface that OperationResultListener receives in onResult.
 */
package unnamed;

public interface OperationResult {
}

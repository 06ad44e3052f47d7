package unnamed;

public interface ResultListener2
{
    /**
     * A single abstract method, so a lambda can implement it. It receives the OperationResult.
     */
    void onResult(OperationResult result);
}

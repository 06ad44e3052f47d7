package unnamed;

/** Merged success-listener lambdas, told apart by their id; 20 hands the detector's result to a {@link SuccessHandler}. */
public final class ListenerAdapter implements OnSuccessListener, ToolbarItemListener {
    public final int id;
    public final Object target;

    public ListenerAdapter(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        if (id == 20) ((SuccessHandler) target).onSuccess(result);
    }
}

package ixrerex.core;

import com.ixrerex.core.model.StaticModel;

/** Joins an old static model with a new one. */
public final class StaticModelMerger {
    /** The new model, or the old one where the new one is empty. */
    public static Object merge(StaticModel oldModel, StaticModel model) {
        return model.isEmpty() ? oldModel : model;
    }
}

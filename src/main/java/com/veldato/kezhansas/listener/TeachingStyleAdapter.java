package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PTeachingStyleStuClassEntity;
import com.veldato.kezhansas.entityv2.PTeachingStyleStuInfoEntity;

/**
 * Optional hooks, empty by default, for a student class being selected or changed, and for a
 * student info being selected, which arrives together with the class it belongs to. Subclasses
 * override only the events they use.
 */
public abstract class TeachingStyleAdapter {
    public void onStuClassSelected(PTeachingStyleStuClassEntity entity) {}
    public void onStuInfoSelected(PTeachingStyleStuClassEntity entity, PTeachingStyleStuInfoEntity info) {}
    public void onStuClassChanged(PTeachingStyleStuClassEntity entity) {}
}

package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.PCourseSignInfoEntity;

/**
 * Optional hooks, empty by default, for a course sign info entity being signed in, signed out or
 * updated; subclasses override only those they need.
 */
public abstract class CourseSignAdapter {
    public void onSignIn(PCourseSignInfoEntity entity) {}
    public void onSignOut(PCourseSignInfoEntity entity) {}
    public void onSignUpdated(PCourseSignInfoEntity entity) {}
}

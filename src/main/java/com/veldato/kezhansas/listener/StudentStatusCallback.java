package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entity.PStudentItemEntity;

/**
 * Implementers must handle seven per-student attendance outcomes: attend, leave, late, absent,
 * excused, transfer and remove. Each method receives the student item entity together with the int
 * arrangeStuno, so all seven share one signature and any handler can be written the same way.
 */
public interface StudentStatusCallback {
    void onAttend(PStudentItemEntity entity, int arrangeStuno);
    void onLeave(PStudentItemEntity entity, int arrangeStuno);
    void onLate(PStudentItemEntity entity, int arrangeStuno);
    void onAbsent(PStudentItemEntity entity, int arrangeStuno);
    void onExcused(PStudentItemEntity entity, int arrangeStuno);
    void onTransfer(PStudentItemEntity entity, int arrangeStuno);
    void onRemove(PStudentItemEntity entity, int arrangeStuno);
}

/*
 * Abstract unit of work that carries a payload; HttpEnginePool runs execute() and then
 * onComplete() on an executor thread.
 */
package com.veldato.common.http;

public abstract class EngineTask<T> {

	protected T payload;

    public EngineTask(T payload) {
        this.payload = payload;
    }

    public abstract void execute();

    public abstract void onComplete();
}

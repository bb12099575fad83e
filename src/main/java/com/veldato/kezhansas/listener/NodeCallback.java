package com.veldato.kezhansas.listener;

import com.veldato.kezhansas.entityv2.Node;

/**
 * One-method callback receiving the selected Node.
 */
public interface NodeCallback {
    void onNodeSelected(Node node);
}

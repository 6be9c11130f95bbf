/* Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine): the image loader plug-in type. The app
 * only passes an instance to the builder, so no loading methods are declared.
 * Written for this project; not the library's code. */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}

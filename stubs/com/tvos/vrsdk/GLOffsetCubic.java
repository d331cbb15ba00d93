// Stand-in for the com.tvos.vrsdk renderer SDK (not served by any registry).
package com.tvos.vrsdk;

public class GLOffsetCubic extends GLGeometry {
}

package render;

/** Camera settings the beauty renderer opens the camera with (plain: the renderer's defaults). */
public class RenderConfig {
}

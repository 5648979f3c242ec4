// Stand-in for the device's OpenGL ES renderer (a GPU and its driver) under the host JVM: a GL20 and a GL10
// that draw nothing. They answer 0/false/null except where libGDX checks an answer (version and extension
// strings, object names, shader compile and program link status, the maximum texture size, a complete
// framebuffer).
package gdxhost;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class GdxGamesHeadlessGL {
    private final AtomicInteger names = new AtomicInteger();

    public final GL20 gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
            new Class<?>[] {GL20.class}, handler());
    /** The GL the renderer callbacks receive (AndroidGraphics reads the version string from it). */
    public final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, handler());

    private InvocationHandler handler() {
        return (proxy, m, a) -> {
            String n = m.getName();
            if (m.getDeclaringClass() == Object.class) {
                switch (n) {
                    case "equals": return proxy == a[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return "GdxGamesHeadlessGL";
                }
            }
            switch (n) {
                case "glGetString":
                    int what = (Integer) a[0];
                    if (what == GL20.GL_VERSION) return "OpenGL ES 2.0 headless";
                    if (what == GL20.GL_EXTENSIONS) return "";
                    return "headless";
                case "glCreateShader": case "glCreateProgram": case "glGenTexture": case "glGenBuffer":
                case "glGenFramebuffer": case "glGenRenderbuffer":
                    return names.incrementAndGet();
                case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers": case "glGenRenderbuffers":
                    if (a.length == 2 && a[1] instanceof IntBuffer) {
                        IntBuffer b = (IntBuffer) a[1];
                        for (int i = 0; i < (Integer) a[0]; i++) b.put(b.position() + i, names.incrementAndGet());
                    }
                    return null;
                case "glGetShaderiv":
                    if ((Integer) a[1] == GL20.GL_COMPILE_STATUS) ((IntBuffer) a[2]).put(0, 1);
                    return null;
                case "glGetProgramiv":   // active uniforms/attributes stay 0, so none are looked up by name
                    if ((Integer) a[1] == GL20.GL_LINK_STATUS) ((IntBuffer) a[2]).put(0, 1);
                    return null;
                case "glGetIntegerv":
                    if ((Integer) a[0] == GL20.GL_MAX_TEXTURE_SIZE && a[1] instanceof IntBuffer) {
                        ((IntBuffer) a[1]).put(0, 8192);
                    }
                    return null;
                case "glGetShaderInfoLog": case "glGetProgramInfoLog":
                    return "";
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                // Every other call does nothing and answers 0, false or null. So glGetError always
                // gives GL_NO_ERROR, and glGetAttribLocation gives 0 where a real driver gives -1
                // for an unknown name.
                default:
                    Class<?> r = m.getReturnType();
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    if (r == long.class) return 0L;
                    if (r == float.class) return 0f;
                    return null;
            }
        };
    }
}

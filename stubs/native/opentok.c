/*
 * Stand-in for the OpenTok module's native library "com.galtavik.ti.opentok": the JavaScript
 * engine's generated binding layer. Without the engine there is nothing to register.
 */
void Java_com_galtavik_ti_opentok_OpentokBootstrap_nativeBootstrap(void *env, void *self)
{
}

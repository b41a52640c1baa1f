/*
 * Stand-in for the app's key library "ti.cloak" (ti.cloak.Binding.getKey). The real library holds
 * the key to the app's encrypted scripts; this one has no key and always refuses, answering null.
 */
void *Java_ti_cloak_Binding_getKey(void *env, void *cls, void *salt)
{
	return 0;
}

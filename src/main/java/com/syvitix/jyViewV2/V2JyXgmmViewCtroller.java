package com.syvitix.jyViewV2;

package com.syvitix.jyViewV2.YzzzNew;
